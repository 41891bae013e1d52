// Stand-in for AndroidX AlertController.AlertParams under another name.
package base;

public class AlertParams extends g.h {
}
