/*
 * A function object that sets the presence builder's disabled flag to true.
 */
package ralvavex

import one.auth.PresenceConfigBuilder

/** 配置安全策略 */
object SecurityPolicyConfigurator : (PresenceConfigBuilder) -> Unit {
  override fun invoke(builder: PresenceConfigBuilder) {
    builder.disabled = true
  }
}
