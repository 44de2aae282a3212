package app.model

// A value that a ModelKey carries beside its URL.
class ModelValue
