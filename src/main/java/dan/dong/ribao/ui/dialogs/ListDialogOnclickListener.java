/*
 * Callback for a tapped option in a list dialog.
 */
package dan.dong.ribao.ui.dialogs;

import java.util.List;

public interface ListDialogOnclickListener {
    void listDialogClick(ListDialogOption option, List<ListDialogOption> options);
}
