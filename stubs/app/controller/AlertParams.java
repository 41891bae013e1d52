// Stand-in for AndroidX AlertController.AlertParams under another name.
package app.controller;

public class AlertParams extends g.h {
}
