// Stand-in for AdvancedLuban 1.3 (not served here): hears how compressing a list of images goes.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    /** The compressed files, in the order of the images given. */
    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
