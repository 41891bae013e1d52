// Stand-in for AndroidX AlertController.AlertParams under another name.
package compat;

public class AlertParams extends g.h {
}
