/*
 * Declares no fields or methods, so an instance holds no state.
 */
package rallalia.nonstopio.hht.Models.MasterModels;

public class User {
}
