/*
 * Plain record that stores a type's name, type name, precision, scale and length in public mutable
 * fields, built on TypedRecord with the constructor argument 2.
 */
package IxriRia;

class TypeInfo extends TypedRecord {
   public int precision;
   public int scale;
   public int length;
   public String name;
   public String typeName;
   public TypeInfo() {
      super(2);
   }
}
