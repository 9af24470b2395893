// The views of the self bank layout (self_bank.xml), looked up once by id.
package forms;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.seltafen.R;

public final class SelfBankBinding {
    public final LinearLayout root;
    public final AutoCompleteTextView BankName;
    public final TextView BranchName;
    public final AutoCompleteTextView Account;
    public final TextView IFSCCode;
    public final AutoCompleteTextView AccountType;
    public final TextView BeneficiaryName;

    private SelfBankBinding(View view) {
        root = (LinearLayout) view;
        BankName = view.findViewById(R.id.BankName);
        BranchName = view.findViewById(R.id.BranchName);
        Account = view.findViewById(R.id.Account);
        IFSCCode = view.findViewById(R.id.IFSCCode);
        AccountType = view.findViewById(R.id.AccountType);
        BeneficiaryName = view.findViewById(R.id.BeneficiaryName);
    }

    public static SelfBankBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.self_bank, null, false));
    }

    public static SelfBankBinding bind(View view) {
        return new SelfBankBinding(view);
    }
}
