/*
 * Read-only title, media path and thumbnail, extended by the ad and anchor models.
 */
package com.tj.tjplayer.video.base

open class BaseVideoModel(val title: String, val path: String, val thumb: String)
