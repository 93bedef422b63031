package app.settings

/**
 * App-wide settings holder that AppServices hands out (its callers only require it to exist).
 */
class Settings
