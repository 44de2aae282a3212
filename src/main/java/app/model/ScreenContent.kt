package app.model

// What a loaded screen shows.
class ScreenContent
