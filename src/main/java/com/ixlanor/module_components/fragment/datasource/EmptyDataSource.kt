/*
 * Data source with no behaviour of its own, supplied by EmptyViewModel.
 */
package com.ixlanor.module_components.fragment.datasource

class EmptyDataSource : HPBaseDataSource() {
}
