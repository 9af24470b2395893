/*
 * Pairs a title with its data text; both must be given at construction because neither has a
 * default.
 */
package com.seltafen.models

data class TitleDataModel(
    var title: String,
    var data: String,
)
