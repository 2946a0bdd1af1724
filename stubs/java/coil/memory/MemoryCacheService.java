// Stand-in under coil's name, which is not on the class path: here it holds a font callback and
// hands it a loaded typeface on the given handler's thread.
package coil.memory;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.bykv.vk.openvk.player.CallbackDispatcher;

public final class MemoryCacheService {

    public final ResourcesCompat.FontCallback imageLoader;

    public MemoryCacheService(ResourcesCompat.FontCallback callback) {
        this.imageLoader = callback;
    }

    public void onFontLoaded(Typeface typeface, Handler handler) {
        handler.post(new CallbackDispatcher(typeface, 2, this));
    }
}
