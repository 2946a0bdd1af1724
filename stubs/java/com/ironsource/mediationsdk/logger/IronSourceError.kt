// Stand-in for LevelPlay's error (not rebuilt).
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
