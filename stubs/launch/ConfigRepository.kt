// Stand-in for the ID login SDK's launch configuration (outside code, not served): the browser a login opens in.
package launch

import net.openid.appauth.browser.BrowserDescriptor

class ConfigRepository(val browser: BrowserDescriptor?)
