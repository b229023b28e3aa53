// Stand-in for material-dialogs' DialogAction (com.afollestad.materialdialogs), not served here.
package com.afollestad.materialdialogs;

/** The dialog's buttons. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
