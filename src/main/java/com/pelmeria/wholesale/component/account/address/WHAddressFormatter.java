/*
 * Formats an address for display by building an escaped HTML string and parsing it into styled
 * text, falling back to the inherited formatter if parsing throws. The HTML holds the person's
 * name lines, chosen by person type, followed by street with number, street attribute, and zip
 * with town. formatHtml drops each blank part together with its separator.
 */
package com.pelmeria.wholesale.component.account.address;

import android.text.Html;
import android.util.Log;

import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.component.account.address.DefaultAddressFormatter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.HtmlUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce/wholesale",
        productId = AddressFormatter.class )
public class WHAddressFormatter extends DefaultAddressFormatter
{

    @Override
    public CharSequence format( Address a )
    {
        String htmlAddress = addressToHtmlString( a, true );
        try
        {
            return Html.fromHtml( htmlAddress );
        }
        catch ( Exception e )
        {
            // If Html.fromHtml throws, the failure is logged and the inherited formatting is
            // returned instead.
            Log.e( "IFXShop", e.getMessage(), e );
            return super.format( a );
        }
    }


    /**
     * Example: a juristic person named A, with no department or attribute, at street S number 5,
     * zip 1, town T, with bold on, gives <span>A<br/>S 5 <br/><b>1 T</b></span>.
     */
    public String addressToHtmlString( Address a, boolean showPostalCodeAsBold )
    {
        StringBuilder buf = new StringBuilder();
        buf.append( "<span>" );

        Person person = a.getPerson();
        if ( person != null )
        {
            // Juristic persons get name, department and attribute on separate lines; natural
            // persons get first and last name on one line; any other type gets just its name.
            if ( person instanceof JuristicPerson )
            {
                JuristicPerson jupe = (JuristicPerson) person;
                buf.append( formatHtml( jupe.getName(), "<br/>" ) );
                buf.append( formatHtml( jupe.getDepartment(), "<br/>" ) );
                buf.append( formatHtml( jupe.getCompanyNameAttribute(), "<br/>" ) );
            }
            else if ( person instanceof NaturalPerson )
            {
                NaturalPerson nape = (NaturalPerson) person;
                buf.append( formatHtml( nape.getFirstName(), " " ) );
                buf.append( formatHtml( nape.getName(), "<br/>" ) );
            }
            else
            {
                buf.append( formatHtml( person.getName(), "<br/>" ) );
            }
        }

        PostalAddress postalAddress = a.getPostalAddress();
        if ( postalAddress != null )
        {
            buf.append( formatHtml( postalAddress.getStreet(), " " ) );
            buf.append( formatHtml( postalAddress.getStreetNumber(), " " ) );
            // This break is appended even when street and number are both blank, so the postal
            // block always begins on a new line.
            buf.append( "<br/>" );
            buf.append( formatHtml( postalAddress.getStreetAttribute(), "<br/>" ) );
            if ( showPostalCodeAsBold ) buf.append( "<b>" );
            buf.append( formatHtml( postalAddress.getZip(), " " ) );
            // Town gets no suffix because it ends the block.
            buf.append( formatHtml( postalAddress.getTown(), null ) );
            if ( showPostalCodeAsBold ) buf.append( "</b>" );
        }

        buf.append( "</span>" );
        return buf.toString();
    }

    protected String formatHtml( String value, String suffix )
    {
        String newValue = "";
        // Null and whitespace-only values give an empty string with no suffix, so a missing part
        // leaves no stray separator. A value with content is escaped before the suffix is added,
        // because the suffix itself is markup.
        if ( value != null && value.trim().length() > 0 )
        {
            newValue = HtmlUtil.escapeText( value );
            if ( suffix != null )
            {
                newValue = newValue + suffix;
            }
        }

        return newValue;
    }

}
