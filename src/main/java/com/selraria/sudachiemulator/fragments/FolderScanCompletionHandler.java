/*
 * A Kotlin (Throwable?) -> Unit callback, the shape of a coroutine Job completion handler, where
 * null means normal completion. Any kind other than 7 returns without doing anything.
 */
package com.selraria.sudachiemulator.fragments;

import com.selraria.sudachiemulator.utils.Log;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A completion handler. Kind 7 reports how the folder scan that the add-folder dialog started
 * ended.
 */
public final class FolderScanCompletionHandler implements Function1<Throwable, Unit> {
  public final int kind;
  public final Object target;

  public FolderScanCompletionHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Unit invoke(Throwable cause) {
    if (kind == 7) {
      // For kind 7, target must be an AddGameFolderDialogFragment, or this cast throws
      // ClassCastException.
      String tag = "[" + ((AddGameFolderDialogFragment) target).getClass().getSimpleName() + "] ";
      // A cancelled scan is a later reload taking over, not a failure.
      if (cause == null || cause instanceof CancellationException) {
        Log.INSTANCE.debug(tag + "Games folder added and scanned.");
      } else {
        // Any other cause counts as a failure and is logged with its message.
        Log.INSTANCE.error(tag + "Games folder scan failed: " + cause.getMessage());
      }
    }
    return Unit.INSTANCE;
  }
}
