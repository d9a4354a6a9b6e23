/*
 * Text field that always turns a plain paste request from the context menu into a plain-text
 * paste, so formatted clipboard content arrives as bare text.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PlainTextEditText extends AppCompatEditText {

    /**
     * Only the XML-inflation constructor exists, so the view is made from layouts rather than
     * created in code.
     */
    public PlainTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Pasting always drops the clipboard's formatting.
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            id = android.R.id.pasteAsPlainText;
        }
        return super.onTextContextMenuItem(id);
    }
}
