/*
 * Pairs two strings, field and data; instances sort by data alone using String.compareTo, so field
 * never affects the order.
 */
package x.aliws.mutarjim;

public class ItemDB implements Comparable<ItemDB> {
	private String field;
	private String data;
	
	public ItemDB(String Field, String Data) {
		field = Field;
		data = Data;
	}
	
	public String getField() { 
		return field; 
	}
	
	public String getData() { 
		return data; 
	}
	
	@Override
	public int compareTo(ItemDB another) {
		return this.getData().compareTo(another.getData());
	}
}
