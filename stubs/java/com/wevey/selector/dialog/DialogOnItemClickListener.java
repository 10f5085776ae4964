// Stand-in for the wevey selector dialog library's DialogOnItemClickListener: a tap on a selection dialog's item.
package com.wevey.selector.dialog;

import android.widget.Button;

public interface DialogOnItemClickListener {
    void onItemClick(Button button, int position);
}
