package app.theme

class LoadOblaRiaCoroutine(private val viewModel: OblaRiaViewModel) {

    /**
     * Suspends until loadActionResult returns, then passes the result to oblaRiaResult.
     */
    suspend fun load() {
        viewModel.oblaRiaResult.setValue(viewModel.oblaRiaService.refreshSession())
    }
}
