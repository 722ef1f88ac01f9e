/*
 * Shows a dialog for one product row that lets the user change its quantity or delete the row in
 * the local database. The name and cost fields are read-only, and the quantity field is the only
 * one the user can edit. The add button builds a ProductBean with the row's ids and the new
 * quantity and passes it to updateProduct. The remove button deletes by the auto id. After either
 * action, the dialog dismisses itself, finishes the host activity and starts it again with the
 * same intent, which rebuilds that screen from scratch.
 */
package garnotia.Dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnotia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import garnotia.bean.ProductBean;
import garnotia.helper.DbHelperAdapter;

public class UpdateProducts extends Dialog{

    String product_id,product_cost,product_name,requried_quantity,status="failure";
    /**
     * Row key for the product: it goes into the bean for updateProduct and is passed directly to
     * removeProduct.
     */
    int product_auto_id;
    TextView tag;
    EditText productName,productCost,productQuantity;
    Button addProduct,removeProduct;
    Activity activity;

    public UpdateProducts(Activity activity,int product_auto_id,String product_id, String product_name, String product_cost,String requried_quantity){
        super(activity);
        this.activity=activity;
        this.product_auto_id=product_auto_id;
        this.product_id=product_id;
        this.product_name=product_name;
        this.product_cost=product_cost;
        this.requried_quantity=requried_quantity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, so this call must come
        // before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_remove_product_dialog);
        super.onCreate(savedInstanceState);

        //Resizing dialog
        this.getWindow().setBackgroundDrawable(null);
        // Clearing the background removes the default dialog frame, and WRAP_CONTENT sizes the
        // window to the inflated layout instead of the platform's default dialog width.
        this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        this.setCancelable(true);

        Typeface font2 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Roboto-Light.ttf");

        tag=(TextView) findViewById(R.id.tag);
        tag.setTypeface(font2);

        // The name and cost fields are made non-clickable and non-focusable so they only show the
        // values passed to the constructor.
        productName = (MaterialEditText)findViewById(R.id.productName);
        productName.setText(product_name);
        productName.setClickable(false);
        productName.setFocusable(false);
        productName.setTypeface(font2);


        productCost = (MaterialEditText)findViewById(R.id.productCost);
        productCost.setText(product_cost);
        productCost.setClickable(false);
        productCost.setFocusable(false);
        productCost.setTypeface(font2);

        // The quantity field starts with the row's current required quantity, so saving without
        // editing writes that same value back.
        productQuantity = (MaterialEditText)findViewById(R.id.quantity);
        productQuantity.setText(requried_quantity);
        productQuantity.setTypeface(font2);


        addProduct=(Button)findViewById(R.id.add_product);
        addProduct.setTypeface(font2);
        addProduct.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {

                try{

                    // Trimming first means input made only of spaces counts as empty, so it shows
                    // the prompt and nothing is saved.
                    if(productQuantity.getText().toString().trim().isEmpty()){

                        Toast.makeText(activity,R.string.enter_quantity,Toast.LENGTH_LONG).show();

                    }else{

                        ProductBean bean= new ProductBean();
                        bean.setProduct_id(product_id);
                        bean.setProduct_auto_id(product_auto_id);
                        // The raw field text is stored as-is, without trimming and without parsing
                        // it as a number.
                        bean.setRequired_quantity(productQuantity.getText().toString());

                        DbHelperAdapter databaseHelper=new DbHelperAdapter(activity);
                        databaseHelper.updateProduct(bean);

                        Toast.makeText(v.getContext(),R.string.saved_successfully,Toast.LENGTH_LONG).show();
                        // Dismiss the dialog first, then finish the activity and relaunch its own
                        // intent. Together these recreate the screen so it reads the database
                        // again.
                        UpdateProducts.this.dismiss();
                        activity.finish();
                        activity.startActivity(activity.getIntent());

                    }

                }catch(SQLException s){
                    // Only an SQLException thrown during the update lands here. Its string form is
                    // shown after a leading space, and the dialog stays open.
                    Toast.makeText(v.getContext()," "+s,Toast.LENGTH_LONG).show();
                }



            }
        });


        removeProduct=(Button)findViewById(R.id.remove_product);
        removeProduct.setTypeface(font2);

        removeProduct.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {

                ProductBean bean=new ProductBean();
                bean.setProduct_id(product_id);
                bean.setProduct_auto_id(product_auto_id);

                DbHelperAdapter databaseHelper=new DbHelperAdapter(activity);
                // The row is deleted by its auto id alone, with no confirmation step.
                databaseHelper.removeProduct(product_auto_id);

                Toast.makeText(v.getContext(), R.string.remove_succesfully,Toast.LENGTH_LONG).show();
                UpdateProducts.this.dismiss();
                activity.finish();
                activity.startActivity(activity.getIntent());

            }
        });
       }


}
