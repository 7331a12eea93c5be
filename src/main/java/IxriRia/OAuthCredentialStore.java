package IxriRia;

/**
 * A credential store that holds OAuth tokens: a credential reset resets it after each OAuth
 * resource.
 */
interface OAuthCredentialStore extends CredentialStore {
}
