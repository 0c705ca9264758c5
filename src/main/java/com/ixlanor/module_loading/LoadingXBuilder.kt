/*
 * Collects LoadingX options through chained setters, each returning the same builder.
 */
package com.ixlanor.module_loading

class LoadingXBuilder() {
  internal var cancelable: Boolean = true
  /**
   * Called only after a one-shot SUCCESS or fail animation ends.
   */
  internal var nextStep: () -> Unit = {}
  internal var loadingType: LoadingType = LoadingType.NORMAL
  
  fun setLoadingType(loadingType: LoadingType) = this.apply {
    this.loadingType = loadingType
  }
  
  fun setCancelable(cancelable: Boolean) = this.apply {
    this.cancelable = cancelable
  }
  
  fun setDismissListener(nextStep: () -> Unit) = this.apply {
    this.nextStep = nextStep
  }
}
