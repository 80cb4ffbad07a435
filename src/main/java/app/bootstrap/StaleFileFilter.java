package app.bootstrap;

/** The mods that go when the server has none: every file of the mods folder. */
class StaleFileFilter extends CachedFileFilter {
}
