/*
 * Builds and checks the free-text remarks of the wholesale checkout step. When the model has no
 * comments yet, initializeRemark fills it with five entries and pre-fills the consignment from the
 * selected contract and the name from the current user. onCreate must run first: it stores the
 * contract list that getSelectedConsignment reads and registers this controller for contract
 * updates, which later refresh the consignment text. onContinue blocks the step with a dialog
 * while a mandatory consignment is empty, and otherwise moves on to the next transition.
 */
package com.pelmeria.wholesale.component.checkout.remark;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.remark.OrderComment;
import com.pelmeria.android.component.checkout.remark.OrderCommentType;
import com.pelmeria.android.component.checkout.remark.RemarkViewController;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.ContractListObserver;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

import java.util.List;
import java.util.Vector;

public class WHRemarkViewController extends RemarkViewController implements ContractListObserver
{
    /**
     * These indices match the order in which initializeRemark adds the comments; onContinue reads
     * index 0 as the consignment entry.
     */
    public static int FIELD_CONSIGNMENT_POSITION = 0;
    public static int FIELD_REFERENCE_POSITION = 1;
    public static int FIELD_NAME_POSITION = 2;
    public static int FIELD_REMARK_POSITION = 3;
    public static int FIELD_MESSAGE_POSITION = 4;

    /**
     * Assigned in onCreate and used to resolve the selected contract id; onDestroy unregisters
     * from it.
     */
    private ContractList _contractList;
    /**
     * Set only when initializeRemark builds a new list, so it stays null if the model already held
     * comments, and then contract updates change nothing.
     */
    private OrderComment _consignmentComment;

    public WHRemarkViewController(final CheckoutManager checkoutManager, final CheckoutState checkoutState,
                                  final WHRemarkModel checkoutModel)
    {
        super(checkoutManager, checkoutState, checkoutModel);
    }

    @Override
    public WHRemarkModel getModel()
    {
        return (WHRemarkModel) super.getModel();
    }

    @Override
    public void onContractsUpdated(final List<Contract> contracts)
    {
        String consignmentName = getSelectedConsignment();
        if (null != consignmentName && null != _consignmentComment)
        {
            _consignmentComment.setText(consignmentName);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        final User user = getApp().getCurrentUser();
        // The list must be stored before initializeRemark, because getSelectedConsignment
        // dereferences it.
        _contractList = user.getContractList();
        // This runs before initializeRemark, so a callback that comes during registration finds
        // _consignmentComment still null and does nothing; initializeRemark then reads the name
        // itself.
        _contractList.addObserver(this, true);
        initializeRemark();
    }

    @Override
    public void onDestroy()
    {
        // Guards the case where onCreate did not get as far as storing the list.
        if (null != _contractList)
        {
            _contractList.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onContinue()
    {
        boolean doContinue = true;
        // Consignment may be configured as mandatory
        if (getModel().isAdhocConsignmentMandatory())
        {
            // This relies on the consignment entry being at index 0. Only null or "" blocks; a
            // text of a single space passes, because it is not equal to "".
            String consignmentText = getModel().getOrderComments().get(FIELD_CONSIGNMENT_POSITION).getText();
            if (null == consignmentText || consignmentText.equals(""))
            {
                doContinue = false;
                Context context = getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final AlertDialog alert = builder.create();
                alert.setMessage(context.getString(R.string.consignment_mandatory));
                // The OK button has no listener, so it only closes the dialog and the user stays
                // on this step.
                alert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
                alert.setCanceledOnTouchOutside(true);
                alert.show();
            }
        }

        if (doContinue == true)
        {
            // Reached only when there is no mandatory check or the consignment has text.
            getCheckoutManager().next(this, CheckoutTransition.NEXT);
        }
    }

    protected void initializeRemark()
    {
        Context context = getContext();
        List<OrderComment> comments = getModel().getOrderComments();
        // An existing list is kept as it is, so texts entered on an earlier visit survive
        // returning to this step.
        if (comments == null)
        {
            comments = new Vector<>();
            OrderComment consignment = new OrderComment();
            if (getModel().isAdhocConsignmentMandatory())
            {
                consignment.setMandatory(true);
            }
            consignment.setName(context.getString(R.string.order_your_consignment));
            consignment.setType(OrderCommentType.TEXT_FIELD);
            // This may be null when no contract is selected or the contract has no job-site
            // fields.
            consignment.setText(getSelectedConsignment());
            comments.add(consignment);
            _consignmentComment = consignment;

            OrderComment reference = new OrderComment();
            reference.setName(context.getString(R.string.order_your_reference));
            reference.setType(OrderCommentType.TEXT_FIELD);
            comments.add(reference);

            OrderComment name = new OrderComment();
            name.setName(context.getString(R.string.order_your_name));
            name.setType(OrderCommentType.TEXT_FIELD);
            name.setText(getName());
            comments.add(name);

            OrderComment comment = new OrderComment();
            comment.setName(context.getString(R.string.order_text));
            comment.setType(OrderCommentType.TEXT_AREA);
            comments.add(comment);

            OrderComment message = new OrderComment();
            message.setName(context.getString(R.string.order_message));
            message.setType(OrderCommentType.TEXT_AREA);
            comments.add(message);

            // The list is stored in the model, so the next call takes the early path through the
            // null check above.
            getModel().setOrderComments(comments);
        }
    }

    /**
     * For a natural person the result is first name, a space, then getName, for example "Ann" and
     * "Lee" give "Ann Lee". Other persons give getName alone. With no person, the user's own name
     * is used.
     */
    private String getName()
    {
        String name;
        final User user = getApp().getCurrentUser();

        if (null != user.getPerson())
        {
            // take the name of a person
            name = user.getPerson().getName();
            if (user.getPerson() instanceof NaturalPerson)
            {
                name = ((NaturalPerson) user.getPerson()).getFirstName() + " " + name;
            }
        }
        else
        {
            name = getApp().getCurrentUser().getName();
        }
        return name;
    }

    /**
     * Returns null at each missing step: no selected id, no contract in the list, no fields, or
     * fields that are not JobSiteContractFields. It needs _contractList, which is set in onCreate.
     */
    private String getSelectedConsignment()
    {
        String result = null;
        IdentByteArray selectedId = getModel().getSelectedContractId();
        if (null != selectedId)
        {
            Contract selectedContract = _contractList.getContract(selectedId);
            if (null != selectedContract)
            {
                ContractFields contractFields = selectedContract.getFields();
                if (null != contractFields)
                {
                    if (contractFields instanceof JobSiteContractFields)
                    {
                        result = ((JobSiteContractFields) contractFields).getConsignmentName();
                    }
                }
            }
        }
        return result;
    }
}
