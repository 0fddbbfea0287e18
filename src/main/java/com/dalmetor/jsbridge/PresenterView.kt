package com.dalmetor.jsbridge

/**
 * View side handed to [RequestPresenter].
 */
interface PresenterView
