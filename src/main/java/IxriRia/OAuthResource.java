package IxriRia;

/**
 * A resource reached with OAuth; resetOAuth drops the tokens it holds.
 */
abstract class OAuthResource extends Resource {
	abstract void resetOAuth() throws Exception;
}
