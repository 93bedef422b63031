package app.main

/**
 * Lambda for checking session status of ID SDK
 */
val oblaRiaResultLambda: suspend (MainViewModel) -> Unit = { mainViewModel ->
    mainViewModel.oblaRiaResult.setValue(mainViewModel.mainDto.oblaRiaService.refreshSession())
}
