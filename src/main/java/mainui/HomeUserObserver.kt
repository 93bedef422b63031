package mainui

import androidx.lifecycle.Observer
import jp.co.valvilio.cytevan.android.model.userinfo.UserInfoModel
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

/** Shows the signed-in member's name in the drawer once the home view model has user data. */
class HomeUserObserver(private val fragment: HomeFragment) : Observer<UserInfoModel?> {
    override fun onChanged(value: UserInfoModel?) {
        if (value != null) {
            fragment.navDrawerItemBinding.nameText.text = "${value.lastName} ${value.firstName}"
        }
    }
}
