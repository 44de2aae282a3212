package app.color;

import Ld.o_2;

import T1.J_2;
import T1.L_2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Arrays;
import java.util.Map;

import m1.e1_2;

import wd.w_2;

import x9.O1_2;
import x9.Q1_2;
import x9.f_2;
import x9.g_2;
import x9.h_2;

import xd.Q_2;

/**
 * Builds e1_2 color schemes either from the app's md_* color resources or from a seed color, and
 * turns a scheme into a name-to-hex map.
 */
public abstract class MaterialColors {

    // Indicates whether the Dynamic Color feature is supported on this device.
    private static final boolean dynamicColorSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    private static long resolveTone(g_2 dynamicScheme, f_2 tone) {
        return L_2.b(tone.b(dynamicScheme));
    }

    /**
     * Worked example: a packed ARGB of 0x80FF0000 gives "#FF000080". The shift by 8 drops the
     * alpha byte off the top, and the OR puts it back as the last byte.
     */
    public static final String toHexString(long color) {
        final int argb = L_2.k(color);
        // Moves the alpha byte from the top to the bottom, giving #RRGGBBAA.
        String format = String.format("#%08X", Arrays.copyOf(new Object[]{Integer.valueOf((argb >>> 24 & 0xff) | argb << 8)}, 1));
        o_2.g(format, "format(...)");
        return format;
    }

    /**
     * Produces 48 entries, each value in #RRGGBBAA form. The key names are the map's contract with
     * its readers, so renaming one breaks any lookup by that name.
     */
    public static final Map<String, String> toColorMap(final e1_2 colorScheme) {
        o_2.h(colorScheme, "<this>");
        return Q_2.m(
                w_2.a("primary", toHexString(colorScheme.i0())), w_2.a("onPrimary", toHexString(colorScheme.S())), w_2.a("primaryContainer", toHexString(colorScheme.j0())), w_2.a("onPrimaryContainer", toHexString(colorScheme.T())), w_2.a("inversePrimary", toHexString(colorScheme.N())), w_2.a("secondary", toHexString(colorScheme.n0())), w_2.a("onSecondary", toHexString(colorScheme.W())), w_2.a("secondaryContainer", toHexString(colorScheme.o0())), w_2.a("onSecondaryContainer", toHexString(colorScheme.X())), w_2.a("tertiary", toHexString(colorScheme.B0())), w_2.a("onTertiary", toHexString(colorScheme.c0())), w_2.a("tertiaryContainer", toHexString(colorScheme.C0())), w_2.a("onTertiaryContainer", toHexString(colorScheme.d0())), w_2.a("background", toHexString(colorScheme.a())), w_2.a("onBackground", toHexString(colorScheme.P())), w_2.a("surface", toHexString(colorScheme.r0())), w_2.a("onSurface", toHexString(colorScheme.a0())), w_2.a("surfaceVariant", toHexString(colorScheme.A0())), w_2.a("onSurfaceVariant", toHexString(colorScheme.b0())), w_2.a("surfaceTint", toHexString(colorScheme.z0())), w_2.a("inverseSurface", toHexString(colorScheme.O())), w_2.a("inverseOnSurface", toHexString(colorScheme.M())), w_2.a("error", toHexString(colorScheme.K())), w_2.a("onError", toHexString(colorScheme.Q())), w_2.a("errorContainer", toHexString(colorScheme.L())), w_2.a("onErrorContainer", toHexString(colorScheme.R())), w_2.a("outline", toHexString(colorScheme.g0())), w_2.a("outlineVariant", toHexString(colorScheme.h0())), w_2.a("scrim", toHexString(colorScheme.m0())), w_2.a("surfaceBright", toHexString(colorScheme.s0())), w_2.a("surfaceDim", toHexString(colorScheme.y0())), w_2.a("surfaceContainer", toHexString(colorScheme.t0())), w_2.a("surfaceContainerHigh", toHexString(colorScheme.u0())), w_2.a("surfaceContainerHighest", toHexString(colorScheme.v0())), w_2.a("surfaceContainerLow", toHexString(colorScheme.w0())), w_2.a("surfaceContainerLowest", toHexString(colorScheme.x0())), w_2.a("primaryFixed", toHexString(colorScheme.k0())), w_2.a("primaryFixedDim", toHexString(colorScheme.l0())), w_2.a("onPrimaryFixed", toHexString(colorScheme.U())), w_2.a("onPrimaryFixedVariant", toHexString(colorScheme.V())), w_2.a("secondaryFixed", toHexString(colorScheme.p0())), w_2.a("secondaryFixedDim", toHexString(colorScheme.q0())), w_2.a("onSecondaryFixed", toHexString(colorScheme.Y())), w_2.a("onSecondaryFixedVariant", toHexString(colorScheme.Z())), w_2.a("tertiaryFixed", toHexString(colorScheme.D0())), w_2.a("tertiaryFixedDim", toHexString(colorScheme.E0())), w_2.a("onTertiaryFixed", toHexString(colorScheme.e0())), w_2.a("onTertiaryFixedVariant", toHexString(colorScheme.f0()))
        );
    }

    /**
     * Creates a color scheme from the app's {@code md_*} color resources,
     * resolved for the requested light or dark mode.
     *
     * @param context the Android Context.
     * @param isDark  whether the dark variant of the colors is wanted.
     * @return The color scheme, or {@code null} if the {@code md_primary} color resource does not exist.
     */
    public static final e1_2 createSchemeFromContext(
            final Context context,
            final boolean isDark
    ) {
        o_2.h(context, "context");

        // the md_* color resources must exist
        final int carouselKmpColorId = context.getResources().getIdentifier("md_primary", "color", context.getPackageName());
        // getIdentifier returns 0 for a missing resource. md_primary stands in for the whole md_*
        // set, so a partial set without it still yields null.
        if (carouselKmpColorId == 0) {
            return null;
        }

        // Works on a copy so the caller's context keeps its own configuration. Only the night bits
        // are cleared and replaced, so the other uiMode bits stay as they were.
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (isDark ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        // Colors are read through this context so that the night-qualified resource variants match
        // isDark rather than the device's current mode.
        final Context configContext = context.createConfigurationContext(config);

        // Arguments are positional; moving one gives its color to another slot. Some resources
        // fill more than one slot: surface and on_surface appear twice, and
        // surface_container_highest and primary are each reused. Only the secondary and tertiary
        // fixed colors have fallbacks; a missing primary fixed color takes the default from
        // resolveColorOrFallback.
        return new e1_2(
                resolveColorOrFallback(configContext, context, "primary", null), resolveColorOrFallback(configContext, context, "on_primary", null), resolveColorOrFallback(configContext, context, "primary_container", null), resolveColorOrFallback(configContext, context, "on_primary_container", null), resolveColorOrFallback(configContext, context, "inverse_primary", null), resolveColorOrFallback(configContext, context, "secondary", null), resolveColorOrFallback(configContext, context, "on_secondary", null), resolveColorOrFallback(configContext, context, "secondary_container", null), resolveColorOrFallback(configContext, context, "on_secondary_container", null), resolveColorOrFallback(configContext, context, "tertiary", null), resolveColorOrFallback(configContext, context, "on_tertiary", null), resolveColorOrFallback(configContext, context, "tertiary_container", null), resolveColorOrFallback(configContext, context, "on_tertiary_container", null), resolveColorOrFallback(configContext, context, "surface", null), resolveColorOrFallback(configContext, context, "on_surface", null),
                resolveColorOrFallback(configContext, context, "surface", null), resolveColorOrFallback(configContext, context, "on_surface", null), resolveColorOrFallback(configContext, context, "surface_container_highest", null), resolveColorOrFallback(configContext, context, "on_surface_variant", null), resolveColorOrFallback(configContext, context, "primary", null), resolveColorOrFallback(configContext, context, "inverse_surface", null), resolveColorOrFallback(configContext, context, "inverse_on_surface", null), resolveColorOrFallback(configContext, context, "error", null), resolveColorOrFallback(configContext, context, "on_error", null), resolveColorOrFallback(configContext, context, "error_container", null), resolveColorOrFallback(configContext, context, "on_error_container", null), resolveColorOrFallback(configContext, context, "outline", null), resolveColorOrFallback(configContext, context, "outline_variant", null), resolveColorOrFallback(configContext, context, "scrim", null), resolveColorOrFallback(configContext, context, "surface_bright", null), resolveColorOrFallback(configContext, context, "surface_dim", null), resolveColorOrFallback(configContext, context, "surface_container", null), resolveColorOrFallback(configContext, context, "surface_container_high", null), resolveColorOrFallback(configContext, context, "surface_container_highest", null), resolveColorOrFallback(configContext, context, "surface_container_low", null), resolveColorOrFallback(configContext, context, "surface_container_lowest", null), resolveColorOrFallback(configContext, context, "primary_fixed", null), resolveColorOrFallback(configContext, context, "primary_fixed_dim", null), resolveColorOrFallback(configContext, context, "on_primary_fixed", null), resolveColorOrFallback(configContext, context, "on_primary_fixed_variant", null), resolveColorOrFallback(configContext, context, "secondary_fixed", "secondary_container"), resolveColorOrFallback(configContext, context, "secondary_fixed_dim", "secondary"), resolveColorOrFallback(configContext, context, "on_secondary_fixed", "on_secondary_container"), resolveColorOrFallback(configContext, context, "on_secondary_fixed_variant", "on_secondary_container"), resolveColorOrFallback(configContext, context, "tertiary_fixed", "tertiary_container"), resolveColorOrFallback(configContext, context, "tertiary_fixed_dim", "tertiary"), resolveColorOrFallback(configContext, context, "on_tertiary_fixed", "on_tertiary_container"), resolveColorOrFallback(configContext, context, "on_tertiary_fixed_variant", "on_tertiary_container"), null
        );
    }

    /**
     * Looks the resource up by name as "md_" + colorName. A missing resource falls back to
     * fallbackColorName, then to J_2.b.e(). The recursive call passes a null fallback, so it goes
     * at most one level deep.
     */
    private static long resolveColorOrFallback(
            Context configContext,
            Context context,
            String colorName,
            String fallbackColorName
    ) {
        // Resources are searched in the caller's package, but values are read through
        // configContext so the requested night mode applies.
        final int colorId = configContext.getResources().getIdentifier("md_" + colorName, "color", context.getPackageName());
        if (colorId != 0) {
            return L_2.b(configContext.getResources().getColor(colorId, null));
        }

        // With no fallback, or when the fallback resource is missing too, the method returns the
        // value below and never throws.
        if (fallbackColorName != null) {
            return resolveColorOrFallback(configContext, context, fallbackColorName, null);
        }

        return J_2.b.e();
    }

    /**
     * Allows checking if the Dynamic Colors feature is supported, which requires Android 12 plus.
     *
     * @return {@code true} if dynamic color is supported on this device.
     */
    public static boolean getDynamicColorSupported() {
        return dynamicColorSupported;
    }

    /**
     * Checks the user's light/dark mode preference.
     *
     * @param context of the calling object.
     * @return {@code true} if night dark mode is enabled.
     */
    public static boolean isNightMode(final Context context) {
        // UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both give false; only an explicit night
        // setting counts.
        o_2.h(context, "<this>");
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Builds a fresh scheme on every call with nothing cached, so repeated calls with the same
     * seed repeat the full work.
     */
    public static final e1_2 createSchemeFromSeed(
            int seedColor,
            boolean isDark
    ) {
        final h_2 seedHct = h_2.b(seedColor);
        final Q1_2 dynamicScheme = new Q1_2(seedHct, isDark, 0.0D);

        final O1_2 palettes = new O1_2();
        // As with createSchemeFromContext, arguments are positional, so reordering them swaps
        // color roles. The trailing null matches the last argument there.
        return new e1_2(
                resolveTone(dynamicScheme, palettes.g2()),
                resolveTone(dynamicScheme, palettes.Q1()),
                resolveTone(dynamicScheme, palettes.h2()),
                resolveTone(dynamicScheme, palettes.R1()),
                resolveTone(dynamicScheme, palettes.J1()),
                resolveTone(dynamicScheme, palettes.l2()),
                resolveTone(dynamicScheme, palettes.U1()),
                resolveTone(dynamicScheme, palettes.m2()),
                resolveTone(dynamicScheme, palettes.V1()),
                resolveTone(dynamicScheme, palettes.z2()),
                resolveTone(dynamicScheme, palettes.a2()),
                resolveTone(dynamicScheme, palettes.A2()),
                resolveTone(dynamicScheme, palettes.b2()),
                resolveTone(dynamicScheme, palettes.D1()),
                resolveTone(dynamicScheme, palettes.N1()),
                resolveTone(dynamicScheme, palettes.p2()),
                resolveTone(dynamicScheme, palettes.Y1()),
                resolveTone(dynamicScheme, palettes.y2()),
                resolveTone(dynamicScheme, palettes.Z1()),
                resolveTone(dynamicScheme, palettes.x2()),
                resolveTone(dynamicScheme, palettes.K1()),
                resolveTone(dynamicScheme, palettes.I1()),
                resolveTone(dynamicScheme, palettes.E1()),
                resolveTone(dynamicScheme, palettes.O1()),
                resolveTone(dynamicScheme, palettes.F1()),
                resolveTone(dynamicScheme, palettes.P1()),
                resolveTone(dynamicScheme, palettes.e2()),
                resolveTone(dynamicScheme, palettes.f2()),
                resolveTone(dynamicScheme, palettes.k2()),
                resolveTone(dynamicScheme, palettes.q2()),
                resolveTone(dynamicScheme, palettes.w2()),
                resolveTone(dynamicScheme, palettes.r2()),
                resolveTone(dynamicScheme, palettes.s2()),
                resolveTone(dynamicScheme, palettes.t2()),
                resolveTone(dynamicScheme, palettes.u2()),
                resolveTone(dynamicScheme, palettes.v2()),
                resolveTone(dynamicScheme, palettes.i2()),
                resolveTone(dynamicScheme, palettes.j2()),
                resolveTone(dynamicScheme, palettes.S1()),
                resolveTone(dynamicScheme, palettes.T1()),
                resolveTone(dynamicScheme, palettes.n2()),
                resolveTone(dynamicScheme, palettes.o2()),
                resolveTone(dynamicScheme, palettes.W1()),
                resolveTone(dynamicScheme, palettes.X1()),
                resolveTone(dynamicScheme, palettes.B2()),
                resolveTone(dynamicScheme, palettes.C2()),
                resolveTone(dynamicScheme, palettes.c2()),
                resolveTone(dynamicScheme, palettes.d2()),
                null
        );
    }
}
