/*
 * Holds one XML namespace declaration as a prefix, a URI and the text xmlns:prefix="uri". After
 * each setNamespace or parse, either all three are set or all three are null.
 */
package IxriRia;

class XmlNamespaceDeclaration
{
	String prefix = null;
	String declaration = null;
	String uri = null;
	
	public XmlNamespaceDeclaration()
	{
	}
	
	public XmlNamespaceDeclaration(String declaration)
	{
		this.parse(declaration);
	}
	
	/**
	 * Returns the built declaration, or null when either part is null or empty, in which case the
	 * earlier values are cleared too.
	 */
	public String setNamespace(String prefix, String uri)
	{
		this.reset();
		
		if ((prefix != null) && (uri != null) && (!prefix.equals("")) && (!uri.equals("")))
		{
			this.prefix = prefix;
			this.uri = uri;
			this.declaration = "xmlns:" + prefix + "=\"" + uri + "\"";
			return this.declaration;
		}
		else
		{
			return null;
		}
	}
	
	private void reset()
	{
		this.prefix = null;
		this.uri = null;
		this.declaration = null;
	}
	
	/**
	 * Example: xmlns:Ab1="urn" gives prefix ab1 and URI urn, because the length decrement after
	 * the opening quote drops the final character. Input that does not start with xmlns: leaves
	 * everything null. A prefix character outside A-Z, a-z and 0-9 ends the scan before any URI is
	 * read, so xmlns:my-ns="u" also leaves everything null.
	 */
	public void parse(String declaration)
	{
		this.reset();
		
		if ((declaration == null) || (declaration.equals("")))
		{
			return;
		}
		
		int length = declaration.length();
		
		if ((length > 6) && (declaration.substring(0,6).equals("xmlns:")))
		{
			boolean inPrefix = true;
			
			for (int i = 6; i < length; i++)
			{
				char c = declaration.charAt(i);
				if (inPrefix && (c == '='))
				{
					inPrefix = false;
					if ((i + 1 < length) && (declaration.charAt(i + 1) == '"'))
					{
						i++;
						length--;
					}
				}
				else
				{
					if (inPrefix)
					{
						if (this.prefix == null)
						{
							this.prefix = "";
						}
						if ((c >= 'A') && (c <= 'Z'))
						{
							// Adding 32 lowercases an ASCII capital: 'A' (65) becomes 'a' (97).
							this.prefix = this.prefix + (char)(c + 32);
						}
						else if (((c >= 'a') && (c <= 'z')) || ((c >= '0') && (c <= '9')))
						{
							this.prefix = this.prefix + c;
						}
						else
						{
							break;
						}
					}
					else
					{
						if (this.uri == null)
						{
							this.uri = "";
						}
						this.uri = this.uri + c;
					}
				}
			}
			
			if ((this.prefix != null) && (this.uri != null))
			{
				this.declaration = "xmlns:" + this.prefix + "=\"" + this.uri + "\"";
			}
			else
			{
				this.reset();
				return;
			}
		}
	}
	
	/*
	 * xmlns:prefix="uri"

	xmlns:

	prefix

	=

	"

	uri

	"

	
	 */
	
}
