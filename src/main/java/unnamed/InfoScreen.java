package unnamed;

/**
 * NinjaScreen only constructs this screen; nothing shows it.
 */
public final class InfoScreen {
}
