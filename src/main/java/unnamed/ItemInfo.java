/*
 * Plain holder of a title, a description and a slot number; the slot starts at -1.
 */
package unnamed;

final class ItemInfo {
 String title;

 String description;

 int slot = -1;

 ItemInfo(ItemList owner) {
 }
}
