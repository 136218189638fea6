/*
 * Declares one callback that passes a row position and a boolean value.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters;

public interface ICheckChangeListener {
    public void  onItemChecked(int position, boolean value);
}
