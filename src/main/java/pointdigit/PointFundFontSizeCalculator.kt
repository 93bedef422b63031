package pointdigit

/**
 * Font size service of the point fund digits, handed to PointInfoViewModel by
 * PointInfoCardFragment; the view model keeps it with its other collaborators.
 */
class PointFundFontSizeCalculator
