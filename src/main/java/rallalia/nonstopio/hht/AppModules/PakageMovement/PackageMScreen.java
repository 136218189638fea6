package rallalia.nonstopio.hht.AppModules.PakageMovement;

import rallalia.nonstopio.hht.AppModules.ProductMovement.PMSearchScreen;

/**
 * Package movement: same form and confirm call as product movement, for a configuration with
 * IsPackageMovement set.
 */
public class PackageMScreen extends PMSearchScreen {
}
