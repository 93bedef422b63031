/*
 * Builds a new HighFive DTO from the drawer controller and the context on each create call.
 * Whatever class is requested, it returns a HighFiveViewModel through an unchecked cast.
 */
package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.highfive.HighFiveViewModel
import app.navdrawer.NavDrawerHighFiveController

class ViewModelFactory(private val provider: NavDrawerHighFiveController, private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(aClass: Class<T>): T {
        val dto = provider.createHighFiveDto(context)
        return HighFiveViewModel(dto) as T
    }
}
