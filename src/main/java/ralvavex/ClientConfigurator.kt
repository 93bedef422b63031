/*
 * A function object that fills an AuthConfig with an issuer and a client ID, then applies
 * SecurityPolicyConfigurator.
 */
package ralvavex

import one.auth.AuthConfig

/**
 * 配置默认认证客户端
 */
object ClientConfigurator : (AuthConfig) -> Unit {
  override fun invoke(config: AuthConfig) {
    config.issuer = "https://login.account.example"
    config.clientId = "YOUR_CLIENT_ID"
    config.configure(ralvavex.SecurityPolicyConfigurator)
  }
}
