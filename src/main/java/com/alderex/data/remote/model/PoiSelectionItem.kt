package com.alderex.data.remote.model

/**
 * POI selection item
 */
data class PoiSelectionItem(
    val poiId: String,
    val poiName: String,
    val poiAddress: String,
    val latitude: Double,
    val longitude: Double,
    val poiType: String,
    val poiTypeName: String,
    val distance: Double? = null,
)
