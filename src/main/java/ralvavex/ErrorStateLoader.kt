/*
 * Collects the fragment's view-model state flow and hides the loading view on every emission. On
 * PointInfoReady it tells the listener the SDK is ready and navigates back through MainActivity.
 */
package ralvavex

import kotlinx.coroutines.flow.FlowCollector
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.view.error.RewardErrorFragment
import pointstate.PointInfoState
import android.view.View

class ErrorStateLoader(private val fragment: RewardErrorFragment) {

  suspend fun load() {
    // collect suspends while the flow keeps emitting, so load returns only when the flow completes
    // or the coroutine is cancelled.
    fragment.viewModel.state.collect(ErrorStateCollector(fragment = fragment))
  }

  // 收集积分信息状态：每次收到状态都隐藏加载视图，就绪时通知监听器并交给 MainActivity 处理
  class ErrorStateCollector(private val fragment: RewardErrorFragment) :
    FlowCollector<PointInfoState> {
    override suspend fun emit(state: PointInfoState) {
      fragment.binding.loadingView.visibility = View.GONE
      when (state) {
        is PointInfoState.PointInfoReady -> {
          fragment.listener?.onSdkReady(true)
          (fragment.activity as MainActivity).navigateBack()
        }

        else -> Unit
      }
    }
  }
}
