package com.pelmeria.wholesale.component.account.address;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.edittext.EditTextListItem;
import com.pelmeria.android.component.account.address.AddressDetailFieldFactory;
import com.pelmeria.android.component.account.address.DefaultAddressDetailFieldFactory;
import com.pelmeria.android.model.keyvalue.BeanKeyValueModel;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

@Product( path = "commerce/wholesale",
        productId = AddressDetailFieldFactory.class )
public class WHAddressDetailFieldFactory extends DefaultAddressDetailFieldFactory
{

    @Override
    public List<ListItem> buildAddressDetailFields( Address address )
    {
        Context ctx = getContext();
        KeyValueModel addressModel = new BeanKeyValueModel( address );
        ArrayList<ListItem> listItems = new ArrayList<ListItem>();

        // For a non-juristic person the attribute field is still shown but left unbound to the
        // model.
        boolean juristicPerson = address.getPerson() instanceof JuristicPerson;

        EditTextListItem.Builder b1 = new EditTextListItem.Builder( ctx );
        b1.setLabel( R.string.company_name );
        b1.setMandatory( true );
        // Suggestions are turned off for company and address input; the zip field skips word
        // capitalisation.
        b1.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        // Binds by property path, so the address must expose person and postalAddress beans with
        // these properties.
        b1.setModel( addressModel, "person.name" );
        listItems.add( b1.build() );

        EditTextListItem.Builder b2 = new EditTextListItem.Builder( ctx );
        b2.setLabel( R.string.company_name_attribute );
        b2.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        if ( juristicPerson )
        {
            b2.setModel( addressModel, "person.companyNameAttribute" );
        }
        listItems.add( b2.build() );

        EditTextListItem.Builder b3 = new EditTextListItem.Builder( ctx );
        b3.setLabel( R.string.street );
        b3.setMandatory( true );
        b3.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        b3.setModel( addressModel, "postalAddress.street" );
        listItems.add( b3.build() );

        // No street number field is offered, although the formatter prints one when it is present.
        EditTextListItem.Builder b5 = new EditTextListItem.Builder( ctx );
        b5.setLabel( R.string.street_attribute );
        b5.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        b5.setModel( addressModel, "postalAddress.streetAttribute" );
        listItems.add( b5.build() );

        EditTextListItem.Builder b6 = new EditTextListItem.Builder( ctx );
        b6.setLabel( R.string.zip );
        b6.setMandatory( true );
        b6.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        b6.setModel( addressModel, "postalAddress.zip" );
        listItems.add( b6.build() );

        EditTextListItem.Builder b7 = new EditTextListItem.Builder( ctx );
        b7.setLabel( R.string.town );
        b7.setMandatory( true );
        b7.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );
        b7.setModel( addressModel, "postalAddress.town" );
        listItems.add( b7.build() );

    return listItems;
    }
    
}
