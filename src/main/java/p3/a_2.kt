package p3

// Span marking text to delete before display.
class a_2
