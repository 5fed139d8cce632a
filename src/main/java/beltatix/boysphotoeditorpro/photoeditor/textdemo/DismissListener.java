package beltatix.boysphotoeditorpro.photoeditor.textdemo;

/**
 * Told when the editing of a layer ends.
 */
public interface DismissListener {

    void onDismiss();
}
