/*
 * Holds a room's information together with a double-precision score as one immutable pair.
 */
package com.selraria.sudachiemulator.dialogs

import com.selraria.sudachiemulator.network.NetPlayManager

class ScoreItem(val score: Double, val item: NetPlayManager.RoomInfo)
