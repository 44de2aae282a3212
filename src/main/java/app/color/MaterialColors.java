/*
 * Builds Jetpack Compose Material 3 ColorScheme values in two ways and flattens a scheme into
 * strings. createSchemeFromContext reads md_-prefixed color resources through a copy of the
 * context whose night-mode bits are forced to light or dark, with resolveColorOrFallback doing
 * each lookup and falling back to a second name or to an unspecified color. createSchemeFromSeed
 * instead derives the roles from one ARGB seed through a tonal-spot DynamicScheme, with
 * resolveColor reading each DynamicColor. toColorMap turns any scheme into role names mapped to
 * #RRGGBBAA strings via toHexString. The only shared state is the dynamicColorSupported flag,
 * fixed when the class loads, so the public methods can be called in any order.
 */
package app.color;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.SchemeTonalSpot;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds Material 3 color schemes either from the app's md_* color resources or from a seed color, and
 * turns a scheme into a name-to-hex map.
 */
public abstract class MaterialColors {

    // Indicates whether the Dynamic Color feature is supported on this device.
    private static final boolean dynamicColorSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /**
     * Evaluates one dynamic color role against a built scheme and wraps the result as a Compose
     * Color; createSchemeFromSeed calls it once for each role it passes to the ColorScheme
     * constructor.
     */
    private static long resolveColor(DynamicScheme dynamicScheme, DynamicColor dynamicColor) {
        // getArgb computes the packed ARGB int for this role from the scheme's hue, chroma, tone
        // and dark flag, and ColorKt.Color turns that int into the long-backed Compose color
        // value.
        return ColorKt.Color(dynamicColor.getArgb(dynamicScheme));
    }

    /**
     * Formats a Compose color as an eight-digit uppercase hex string with alpha last; toColorMap
     * uses it for every value it writes.
     */
    public static final String toHexString(long color) {
        // toArgb packs the color as a 32-bit ARGB int with alpha in the top byte, which the bit
        // shuffle below relies on.
        final int argb = ColorKt.toArgb(color);
        // Moves the alpha byte from the top to the bottom, giving #RRGGBBAA.
        return String.format("#%08X", (argb >>> 24 & 0xff) | argb << 8);
    }

    /**
     * Maps each scheme role, keyed by its camelCase Compose property name, to the toHexString form
     * of that color, so any scheme from either factory can be exported as plain strings.
     */
    public static final Map<String, String> toColorMap(final ColorScheme colorScheme) {
        // Throws a NullPointerException right away on a null scheme, before any getter is called.
        Intrinsics.checkNotNullParameter(colorScheme, "<this>");
        // Kotlin's mapOf keeps entries in the order they are listed, so iterating the result
        // follows the primary, secondary, tertiary, surface, error, outline and fixed groups as
        // written; a worked value: opaque red 0xFFFF0000 gives alpha 0xFF and argb << 8 equals
        // 0xFF000000, ORed to 0xFF0000FF, which formats as #FF0000FF.
        return MapsKt.mapOf(
                TuplesKt.to("primary", toHexString(colorScheme.getPrimary())), TuplesKt.to("onPrimary", toHexString(colorScheme.getOnPrimary())), TuplesKt.to("primaryContainer", toHexString(colorScheme.getPrimaryContainer())), TuplesKt.to("onPrimaryContainer", toHexString(colorScheme.getOnPrimaryContainer())), TuplesKt.to("inversePrimary", toHexString(colorScheme.getInversePrimary())), TuplesKt.to("secondary", toHexString(colorScheme.getSecondary())), TuplesKt.to("onSecondary", toHexString(colorScheme.getOnSecondary())), TuplesKt.to("secondaryContainer", toHexString(colorScheme.getSecondaryContainer())), TuplesKt.to("onSecondaryContainer", toHexString(colorScheme.getOnSecondaryContainer())), TuplesKt.to("tertiary", toHexString(colorScheme.getTertiary())), TuplesKt.to("onTertiary", toHexString(colorScheme.getOnTertiary())), TuplesKt.to("tertiaryContainer", toHexString(colorScheme.getTertiaryContainer())), TuplesKt.to("onTertiaryContainer", toHexString(colorScheme.getOnTertiaryContainer())), TuplesKt.to("background", toHexString(colorScheme.getBackground())), TuplesKt.to("onBackground", toHexString(colorScheme.getOnBackground())), TuplesKt.to("surface", toHexString(colorScheme.getSurface())), TuplesKt.to("onSurface", toHexString(colorScheme.getOnSurface())), TuplesKt.to("surfaceVariant", toHexString(colorScheme.getSurfaceVariant())), TuplesKt.to("onSurfaceVariant", toHexString(colorScheme.getOnSurfaceVariant())), TuplesKt.to("surfaceTint", toHexString(colorScheme.getSurfaceTint())), TuplesKt.to("inverseSurface", toHexString(colorScheme.getInverseSurface())), TuplesKt.to("inverseOnSurface", toHexString(colorScheme.getInverseOnSurface())), TuplesKt.to("error", toHexString(colorScheme.getError())), TuplesKt.to("onError", toHexString(colorScheme.getOnError())), TuplesKt.to("errorContainer", toHexString(colorScheme.getErrorContainer())), TuplesKt.to("onErrorContainer", toHexString(colorScheme.getOnErrorContainer())), TuplesKt.to("outline", toHexString(colorScheme.getOutline())), TuplesKt.to("outlineVariant", toHexString(colorScheme.getOutlineVariant())), TuplesKt.to("scrim", toHexString(colorScheme.getScrim())), TuplesKt.to("surfaceBright", toHexString(colorScheme.getSurfaceBright())), TuplesKt.to("surfaceDim", toHexString(colorScheme.getSurfaceDim())), TuplesKt.to("surfaceContainer", toHexString(colorScheme.getSurfaceContainer())), TuplesKt.to("surfaceContainerHigh", toHexString(colorScheme.getSurfaceContainerHigh())), TuplesKt.to("surfaceContainerHighest", toHexString(colorScheme.getSurfaceContainerHighest())), TuplesKt.to("surfaceContainerLow", toHexString(colorScheme.getSurfaceContainerLow())), TuplesKt.to("surfaceContainerLowest", toHexString(colorScheme.getSurfaceContainerLowest())), TuplesKt.to("primaryFixed", toHexString(colorScheme.getPrimaryFixed())), TuplesKt.to("primaryFixedDim", toHexString(colorScheme.getPrimaryFixedDim())), TuplesKt.to("onPrimaryFixed", toHexString(colorScheme.getOnPrimaryFixed())), TuplesKt.to("onPrimaryFixedVariant", toHexString(colorScheme.getOnPrimaryFixedVariant())), TuplesKt.to("secondaryFixed", toHexString(colorScheme.getSecondaryFixed())), TuplesKt.to("secondaryFixedDim", toHexString(colorScheme.getSecondaryFixedDim())), TuplesKt.to("onSecondaryFixed", toHexString(colorScheme.getOnSecondaryFixed())), TuplesKt.to("onSecondaryFixedVariant", toHexString(colorScheme.getOnSecondaryFixedVariant())), TuplesKt.to("tertiaryFixed", toHexString(colorScheme.getTertiaryFixed())), TuplesKt.to("tertiaryFixedDim", toHexString(colorScheme.getTertiaryFixedDim())), TuplesKt.to("onTertiaryFixed", toHexString(colorScheme.getOnTertiaryFixed())), TuplesKt.to("onTertiaryFixedVariant", toHexString(colorScheme.getOnTertiaryFixedVariant()))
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
    public static final ColorScheme createSchemeFromContext(
            final Context context,
            final boolean isDark
    ) {
        // A null context fails here with a NullPointerException instead of failing later inside
        // the resource lookups.
        Intrinsics.checkNotNullParameter(context, "context");

        // the md_* color resources must exist
        final int primaryColorId = context.getResources().getIdentifier("md_primary", "color", context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists, so an app without
        // md_primary gets null and no scheme at all, rather than a scheme made only of unspecified
        // colors.
        if (primaryColorId == 0) {
            return null;
        }

        // The configuration is copied so the night bits can be changed without altering the one
        // the live context is still using.
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        // Clears only the night bits and keeps the type bits. For example, uiMode 0x21 (type
        // normal, night yes) with isDark false gives 0x21 & ~0x30 = 0x01, then 0x01 | 0x10 = 0x11
        // (night no).
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (isDark ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        // Resources read through this context are resolved against the forced mode, so a color
        // defined in both the default and the night resource sets returns the variant that matches
        // isDark, whatever the device is currently set to.
        final Context configContext = context.createConfigurationContext(config);

        // Arguments follow the ColorScheme constructor order. The background and onBackground
        // slots reuse md_surface and md_on_surface, surfaceVariant reads
        // md_surface_container_highest, and surfaceTint reads md_primary. Only the secondary and
        // tertiary fixed roles have fallback names; any other missing resource becomes an
        // unspecified color.
        return new ColorScheme(
                resolveColorOrFallback(configContext, context, "primary", null), resolveColorOrFallback(configContext, context, "on_primary", null), resolveColorOrFallback(configContext, context, "primary_container", null), resolveColorOrFallback(configContext, context, "on_primary_container", null), resolveColorOrFallback(configContext, context, "inverse_primary", null), resolveColorOrFallback(configContext, context, "secondary", null), resolveColorOrFallback(configContext, context, "on_secondary", null), resolveColorOrFallback(configContext, context, "secondary_container", null), resolveColorOrFallback(configContext, context, "on_secondary_container", null), resolveColorOrFallback(configContext, context, "tertiary", null), resolveColorOrFallback(configContext, context, "on_tertiary", null), resolveColorOrFallback(configContext, context, "tertiary_container", null), resolveColorOrFallback(configContext, context, "on_tertiary_container", null), resolveColorOrFallback(configContext, context, "surface", null), resolveColorOrFallback(configContext, context, "on_surface", null),
                resolveColorOrFallback(configContext, context, "surface", null), resolveColorOrFallback(configContext, context, "on_surface", null), resolveColorOrFallback(configContext, context, "surface_container_highest", null), resolveColorOrFallback(configContext, context, "on_surface_variant", null), resolveColorOrFallback(configContext, context, "primary", null), resolveColorOrFallback(configContext, context, "inverse_surface", null), resolveColorOrFallback(configContext, context, "inverse_on_surface", null), resolveColorOrFallback(configContext, context, "error", null), resolveColorOrFallback(configContext, context, "on_error", null), resolveColorOrFallback(configContext, context, "error_container", null), resolveColorOrFallback(configContext, context, "on_error_container", null), resolveColorOrFallback(configContext, context, "outline", null), resolveColorOrFallback(configContext, context, "outline_variant", null), resolveColorOrFallback(configContext, context, "scrim", null), resolveColorOrFallback(configContext, context, "surface_bright", null), resolveColorOrFallback(configContext, context, "surface_dim", null), resolveColorOrFallback(configContext, context, "surface_container", null), resolveColorOrFallback(configContext, context, "surface_container_high", null), resolveColorOrFallback(configContext, context, "surface_container_highest", null), resolveColorOrFallback(configContext, context, "surface_container_low", null), resolveColorOrFallback(configContext, context, "surface_container_lowest", null), resolveColorOrFallback(configContext, context, "primary_fixed", null), resolveColorOrFallback(configContext, context, "primary_fixed_dim", null), resolveColorOrFallback(configContext, context, "on_primary_fixed", null), resolveColorOrFallback(configContext, context, "on_primary_fixed_variant", null), resolveColorOrFallback(configContext, context, "secondary_fixed", "secondary_container"), resolveColorOrFallback(configContext, context, "secondary_fixed_dim", "secondary"), resolveColorOrFallback(configContext, context, "on_secondary_fixed", "on_secondary_container"), resolveColorOrFallback(configContext, context, "on_secondary_fixed_variant", "on_secondary_container"), resolveColorOrFallback(configContext, context, "tertiary_fixed", "tertiary_container"), resolveColorOrFallback(configContext, context, "tertiary_fixed_dim", "tertiary"), resolveColorOrFallback(configContext, context, "on_tertiary_fixed", "on_tertiary_container"), resolveColorOrFallback(configContext, context, "on_tertiary_fixed_variant", "on_tertiary_container"), null
        );
    }

    /**
     * Looks the resource up by name as "md_" + colorName. A missing resource falls back to
     * fallbackColorName, then to Color.Companion.getUnspecified(). The recursive call passes a null
     * fallback, so it goes at most one level deep.
     */
    private static long resolveColorOrFallback(
            Context configContext,
            Context context,
            String colorName,
            String fallbackColorName
    ) {
        // Lookup goes through configContext so the forced night mode applies, while the package
        // name comes from the original context; both name the same app package.
        final int colorId = configContext.getResources().getIdentifier("md_" + colorName, "color", context.getPackageName());
        // A nonzero id means md_<colorName> exists, so its value is used and the fallback name is
        // ignored.
        if (colorId != 0) {
            // Passing a null theme reads the color straight from resources, without resolving it
            // against any theme attributes.
            return ColorKt.Color(configContext.getResources().getColor(colorId, null));
        }

        // For example, if md_secondary_fixed is missing and the fallback name is
        // secondary_container, the next call looks up md_secondary_container; if that is also
        // missing, the inner call has no fallback and returns unspecified.
        if (fallbackColorName != null) {
            // The inner call passes null as its fallback, so a chain never goes past one
            // substitute name and cannot loop.
            return resolveColorOrFallback(configContext, context, fallbackColorName, null);
        }

        // Unspecified is Compose's sentinel for "no color", so the scheme can still be built with
        // the role left unset.
        return Color.Companion.getUnspecified();
    }

    /**
     * Allows checking if the Dynamic Colors feature is supported, which requires Android 12 plus.
     *
     * @return {@code true} if dynamic color is supported on this device.
     */
    public static boolean getDynamicColorSupported() {
        // Returns the flag computed once when the class loaded; VERSION_CODES.S is API level 31.
        return dynamicColorSupported;
    }

    /**
     * Checks the user's light/dark mode preference.
     *
     * @param context of the calling object.
     * @return {@code true} if night dark mode is enabled.
     */
    public static boolean isNightMode(final Context context) {
        // A null context throws here rather than at getResources.
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Masks out everything but the night bits, so a UI_MODE_NIGHT_UNDEFINED or
        // UI_MODE_NIGHT_NO value both give false; only an explicit night-yes setting counts.
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Builds a full scheme from one packed ARGB seed without reading any resources, so it does not
     * depend on the app defining md_* colors.
     */
    public static final ColorScheme createSchemeFromSeed(
            int seedColor,
            boolean isDark
    ) {
        // Converts the seed from ARGB into hue, chroma and tone, which the scheme uses to derive
        // every tonal palette.
        final Hct seedHct = Hct.fromInt(seedColor);
        // Tonal-spot variant in light or dark as isDark asks; the last argument is the contrast
        // level, and 0.0 selects standard contrast.
        final SchemeTonalSpot dynamicScheme = new SchemeTonalSpot(seedHct, isDark, 0.0D);

        // Supplies the DynamicColor definitions for each role; each one is evaluated against
        // dynamicScheme by resolveColor.
        final MaterialDynamicColors dynamicColors = new MaterialDynamicColors();
        // Every role, including background, surfaceVariant and surfaceTint, comes from its own
        // DynamicColor, so unlike createSchemeFromContext no slot borrows another role's value and
        // none is left unspecified.
        return new ColorScheme(
                resolveColor(dynamicScheme, dynamicColors.primary()),
                resolveColor(dynamicScheme, dynamicColors.onPrimary()),
                resolveColor(dynamicScheme, dynamicColors.primaryContainer()),
                resolveColor(dynamicScheme, dynamicColors.onPrimaryContainer()),
                resolveColor(dynamicScheme, dynamicColors.inversePrimary()),
                resolveColor(dynamicScheme, dynamicColors.secondary()),
                resolveColor(dynamicScheme, dynamicColors.onSecondary()),
                resolveColor(dynamicScheme, dynamicColors.secondaryContainer()),
                resolveColor(dynamicScheme, dynamicColors.onSecondaryContainer()),
                resolveColor(dynamicScheme, dynamicColors.tertiary()),
                resolveColor(dynamicScheme, dynamicColors.onTertiary()),
                resolveColor(dynamicScheme, dynamicColors.tertiaryContainer()),
                resolveColor(dynamicScheme, dynamicColors.onTertiaryContainer()),
                resolveColor(dynamicScheme, dynamicColors.background()),
                resolveColor(dynamicScheme, dynamicColors.onBackground()),
                resolveColor(dynamicScheme, dynamicColors.surface()),
                resolveColor(dynamicScheme, dynamicColors.onSurface()),
                resolveColor(dynamicScheme, dynamicColors.surfaceVariant()),
                resolveColor(dynamicScheme, dynamicColors.onSurfaceVariant()),
                resolveColor(dynamicScheme, dynamicColors.surfaceTint()),
                resolveColor(dynamicScheme, dynamicColors.inverseSurface()),
                resolveColor(dynamicScheme, dynamicColors.inverseOnSurface()),
                resolveColor(dynamicScheme, dynamicColors.error()),
                resolveColor(dynamicScheme, dynamicColors.onError()),
                resolveColor(dynamicScheme, dynamicColors.errorContainer()),
                resolveColor(dynamicScheme, dynamicColors.onErrorContainer()),
                resolveColor(dynamicScheme, dynamicColors.outline()),
                resolveColor(dynamicScheme, dynamicColors.outlineVariant()),
                resolveColor(dynamicScheme, dynamicColors.scrim()),
                resolveColor(dynamicScheme, dynamicColors.surfaceBright()),
                resolveColor(dynamicScheme, dynamicColors.surfaceDim()),
                resolveColor(dynamicScheme, dynamicColors.surfaceContainer()),
                resolveColor(dynamicScheme, dynamicColors.surfaceContainerHigh()),
                resolveColor(dynamicScheme, dynamicColors.surfaceContainerHighest()),
                resolveColor(dynamicScheme, dynamicColors.surfaceContainerLow()),
                resolveColor(dynamicScheme, dynamicColors.surfaceContainerLowest()),
                resolveColor(dynamicScheme, dynamicColors.primaryFixed()),
                resolveColor(dynamicScheme, dynamicColors.primaryFixedDim()),
                resolveColor(dynamicScheme, dynamicColors.onPrimaryFixed()),
                resolveColor(dynamicScheme, dynamicColors.onPrimaryFixedVariant()),
                resolveColor(dynamicScheme, dynamicColors.secondaryFixed()),
                resolveColor(dynamicScheme, dynamicColors.secondaryFixedDim()),
                resolveColor(dynamicScheme, dynamicColors.onSecondaryFixed()),
                resolveColor(dynamicScheme, dynamicColors.onSecondaryFixedVariant()),
                resolveColor(dynamicScheme, dynamicColors.tertiaryFixed()),
                resolveColor(dynamicScheme, dynamicColors.tertiaryFixedDim()),
                resolveColor(dynamicScheme, dynamicColors.onTertiaryFixed()),
                resolveColor(dynamicScheme, dynamicColors.onTertiaryFixedVariant()),
                null
        );
    }
}
