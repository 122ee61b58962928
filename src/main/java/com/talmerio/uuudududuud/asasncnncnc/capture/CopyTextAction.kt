/*
 * Copies the words of the activity's recognised text blocks, joined one block per line, to the
 * system clipboard as plain text, then shows a short success toast.
 */
package com.talmerio.uuudududuud.asasncnncnc.capture

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

class CopyTextAction(
    private val photoEdit:PhotoEditActivity
) : Function0<Unit> {

    /**
     * Null words count as empty lines: blocks "A", null, "B" copy as "A", a blank line, "B".
     */
    override fun invoke() {
        // With no recognised text the clipboard is left untouched and no toast shows.
        photoEdit.identifyText.joinToString("\n") { it.words.orEmpty() }.ifEmpty { null }
            ?.let {
                val clipboardManager =
                    photoEdit.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", it)
                clipboardManager.setPrimaryClip(clip)
                Toast.makeText(photoEdit.application, "复制成功", Toast.LENGTH_SHORT)
                    .show()
            }
    }

}
