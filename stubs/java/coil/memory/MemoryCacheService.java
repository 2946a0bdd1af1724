// Stand-in under coil's name, which is not on the class path: here it holds a font callback and
// hands it a loaded typeface, or the reason a load failed, on the given handler's thread.
package coil.memory;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.bykv.vk.openvk.player.CallbackDispatcher;
import com.selraria.sudachiemulator.dialogs.IntArgumentRunnable;

public final class MemoryCacheService {

    public final ResourcesCompat.FontCallback imageLoader;

    public MemoryCacheService(ResourcesCompat.FontCallback callback) {
        this.imageLoader = callback;
    }

    public void onFontLoaded(Typeface typeface, Handler handler) {
        handler.post(new CallbackDispatcher(typeface, 2, this));
    }

    public void onFontFailed(int reason, Handler handler) {
        handler.post(new IntArgumentRunnable(reason, 1, imageLoader));
    }
}
