// Stand-in for AndroidX AlertController.AlertParams under another name.
package app.base;

public class DialogParams extends g.h {
}
