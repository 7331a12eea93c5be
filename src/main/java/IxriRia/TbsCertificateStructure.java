/*
 * Encodes and decodes a DER SEQUENCE of six fields in a fixed order; the fourth and fifth are
 * optional and are recognized by the tags 160 and 161. Encoding writes the fields into a scratch
 * buffer, wraps it with tag 0x30 and copies the bytes to the target. Decoding reads the fields in
 * order and stops at the first one that does not decode, returning the position reached.
 */
package IxriRia;

class TbsCertificateStructure extends Asn1Structure
{
	public TbsCertificateStructure()
	{
		// The fifth field starts absent, so a new structure encodes without it unless it is marked
		// present.
		this.field4_.tag = 160;
		this.field5_.setPresent(false);
		this.tag = 0x30;
	}
	
	public TbsCertificateStructure( IssuerAndSerialNumber issuerAndSerialNumber )
  {
  	this.field3_ = new IssuerAndSerialField(issuerAndSerialNumber);
  	this.field4_.tag = 160;
  	this.field5_.setPresent( false );
  	this.tag = 0x30;
  }
	
	@Override
	public void encode( DerOutput  target ) throws Asn1Exception
  {
		DerOutput buffer = new DerOutput();
		
		// The first field's value is forced to 1 on every encode, whatever was set or decoded
		// before.
		this.field1_.value=1;
		this.field1_.encode( buffer );
    this.field2_.encode( buffer );
    this.field3_.encode( buffer );
    
    // Optional fields are written only when present, with their explicit tag set just before
    // encoding.
    if ( this.field4_.isPresent() )
    {
    	this.field4_.setExplicitTag( 160/*[0] EXPLICT*/ );
    	this.field4_.encode( buffer );
    }
    if ( this.field5_.isPresent() )
    {
    	this.field5_.setExplicitTag( 161 );
    	this.field5_.encode( buffer );
    }
    
    this.field6_.encode( buffer );
    
    buffer.wrap( this.tag );
    target.write( buffer.toByteArray() );
  }
	
	@Override
	protected int decode( byte[] source, int start )
	{
		 byte[] buffer = source;
     int    pos = start;
     
     pos = this.field1_.decodeFrom( buffer, pos );
     if ( !this.field1_.decoded ) return pos;
     pos = this.field2_.decodeFrom( buffer, pos );
     if ( !this.field2_.decoded ) return pos;
     pos = this.field3_.decodeFrom( buffer, pos );
     if ( !this.field3_.decoded ) return pos;
     
     // Each optional field's presence is decided once by peeking the next tag, and the flag makes
     // a repeated decode reuse that decision.
     if ( !this.field4_decoded_ )
     {
    	 // If the input ends here, decoding returns before the optional fields and the last field,
    	 // and finishDecode is not reached.
    	 if ( pos >= buffer.length )
    		 return pos;
    	 
    	 this.decodeOptional0( buffer, pos );
     }
     if ( this.field4_.isPresent() )
     {
	     pos = this.field4_.decodeFrom( buffer, pos );
	     if ( !this.field4_.decoded ) return pos;
     }
     
     if ( !this.field5_decoded_ )
     {
    	 if ( pos >= buffer.length )
    		 return pos;
    	 
    	 this.decodeOptional1( buffer, pos );
     }
     if ( this.field5_.isPresent() )
     {
	     pos = this.field5_.decodeFrom( buffer, pos );
	     if ( !this.field5_.decoded ) return pos;
     }
     
     pos = this.field6_.decodeFrom( buffer, pos );
     if ( !this.field6_.decoded ) return pos;
     
     // finishDecode runs only when all required fields decoded, and it receives the position after
     // the last field.
     return finishDecode( buffer, pos );
	}
	
	/**
	 * Presence depends only on the peeked tag, and no bytes are consumed: 160 means present, any
	 * other tag means absent, and pos is left for the next field.
	 */
	private void decodeOptional0( byte[] buffer, int pos )
	{
		int tag = peekTag( buffer, pos );
   	
   	if ( tag == 160 )
   	{
   		this.field4_.setPresent( true );
   	}
   	else
   	{
   		this.field4_.setPresent( false );
   	}
   	
   	this.field4_decoded_ = true;
	}

	private void decodeOptional1( byte[] buffer, int pos )
	{
		int tag = peekTag( buffer, pos );
   	
   	if ( tag == 161 )
   	{
   		this.field5_.setPresent( true );
   	}
   	else
   	{
   		this.field5_.setPresent( false );
   	}
   	
   	this.field5_decoded_ = true;
	}
	
	VersionField field1_ = new VersionField();
	IdentifierField field2_ = new IdentifierField();
	IssuerAndSerialField field3_ = new IssuerAndSerialField();
	AttributeSetField field4_ = new AttributeSetField(); // optional
	Asn1Field field5_ = new Asn1Field(); // optional
	OctetStringField field6_ = new OctetStringField();
	
	private boolean field4_decoded_ = false;
	private boolean field5_decoded_ = false;
	
}
