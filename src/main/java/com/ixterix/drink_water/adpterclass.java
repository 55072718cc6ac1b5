/*
 * Binds a list of glass-size strings to tiles in a RecyclerView. Each tile shows a glass picture,
 * a volume label in ml or fl oz, and a highlight when it is the selected glass. Standard sizes
 * arrive as plain numbers. Custom sizes carry a trailing letter that picks the picture, and their
 * number is converted to the current unit at bind time. A tap stores the chosen position and glass
 * volume in PreferenceManager, works out how many glasses reach the daily target and notifies
 * MainActivity. A long press posts a message asking MainActivity to remove that glass.
 */
package com.ixterix.drink_water;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class adpterclass extends RecyclerView.Adapter<adpterclass.ViewHolder> {
    private List<String> glasssize;
    private Context context;
    static ViewHolder holder;
    /**
     * Holds one tile's views and sizes them once at creation with myData's getWidth/getHeight
     * scaling, so every tile gets the same dimensions. The label uses the outer typeface, which
     * the adapter constructor loads before RecyclerView can request any holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView glasstext;

        ImageButton glassimage;
        LinearLayout linear,mainlayout;


        ViewHolder(View v) {
            super(v);
            glasstext = (TextView) v.findViewById(R.id.glasstext);
            glassimage = (ImageButton)v.findViewById(R.id.glassimage);
            linear = (LinearLayout)v.findViewById(R.id.linear);
            mainlayout = (LinearLayout)v.findViewById(R.id.mainlayout);

            // Width and height both come from getWidth(140), so the frame stays square on any
            // screen shape, while the margins are scaled by getHeight.
            LinearLayout.LayoutParams parms1 = (LinearLayout.LayoutParams) linear.getLayoutParams();
            parms1.height =  myData.getWidth(140);
            parms1.width = myData.getWidth(140);
            parms1.setMargins(myData.getHeight(10),myData.getHeight(10),myData.getHeight(10),myData.getHeight(10));


            LinearLayout.LayoutParams parms22 = (LinearLayout.LayoutParams) glassimage.getLayoutParams();
            parms22.setMargins(myData.getHeight(15),myData.getHeight(15),myData.getHeight(15),myData.getHeight(15));

            LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) glasstext.getLayoutParams();
            parms2.height =  myData.getHeight(60);
            parms2.width = myData.getWidth(140);
            // The size is given in raw pixels because myData has already scaled the value, so the
            // system does not scale it a second time as it would for sp.
            glasstext.setTextSize(TypedValue.COMPLEX_UNIT_PX,myData.getWidth(31));
            parms2.gravity = Gravity.CENTER;
            glasstext.setTypeface(typeface);


        }

    }

    Typeface typeface;
    /**
     * Keeps the caller's list itself as the data source, so getItemCount and binding see whatever
     * that list holds at the time. The array is sized to match, but each tap replaces it with the
     * split label.
     */
    public adpterclass(Context context,  List<String> glassa) {
        this.context = context;
        glasssize = glassa;
        myData = MyData.getInstance();
        array = new String[glassa.size()];
        typeface = Typeface.createFromAsset(context.getAssets(), "Semibold.otf");
        viewList = new ArrayList<>();
        isselected = new ArrayList<>();
        // isselected is static, so building a new adapter discards the previous flags and starts
        // with one false per glass; three glasses give [false, false, false].
        for (int yj=0;yj<glassa.size();yj++){
            adpterclass.isselected.add(false);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public adpterclass.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The tile is inflated without attaching it to the parent because RecyclerView attaches it
        // itself; each inflated view is also appended to viewList.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpterclass, parent, false);

        adpterclass.ViewHolder holder = new adpterclass.ViewHolder(v);
        viewList.add(v);
        return holder;
    }

    /**
     * Shared across all adapter instances; entry i is true when glass i is selected, set during
     * binding from the stored selection and rewritten on each tap.
     */
    static ArrayList<Boolean> isselected;


    glasssize removeglass;
    MyData myData;
    /**
     * Overwritten by every bind from the unit preference and read later by the tap handler to
     * choose whether the label is split on ml or on fl oz.
     */
    boolean selectedml = true;
    boolean selectedimage = false;
    int pos;
    String glass;
    ArrayList<View> viewList;
    String[] array;

    @Override
    public void onBindViewHolder(final adpterclass.ViewHolder holder, final int position) {
        // pos and glass keep only the most recently bound values; the listeners below capture the
        // final position parameter and the holder instead, so later binds do not change them.
        pos = position;
        glass = glasssize.get(position);
        System.out.println("glasss::"+glass);
        // Unit preference 0 means millilitres; any other value is treated as fluid ounces.
        if (PreferenceManager.Getwaterunit() == 0){
            selectedml = true;
        }else {
            selectedml = false;
        }

        // Standard sizes come in pairs that share a picture: 200 ml/7 fl oz, 250/8, 300/10, 400/13
        // and 500/17. The ml labels are written only when the unit is ml, while the fl oz labels
        // are written regardless of the unit.
        if (glass.equalsIgnoreCase("200")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml200);
            if (selectedml)
            {
                holder.glasstext.setText("200" + "\t" + "ml");
            }

        }else if (glass.equalsIgnoreCase("7")){
            holder.glassimage.setBackgroundResource(R.drawable.ml200);
            holder.glasstext.setText("7" +"\t"+ "fl oz");

        }
        else if (glass.equalsIgnoreCase("250")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml250);
            if (selectedml)
            {
                holder.glasstext.setText("250"  + "\t" + "ml");
            }

        } else if (glass.equalsIgnoreCase("8")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml250);
            holder.glasstext.setText("8" + "\t"+ "fl oz");

        } else if (glass.equalsIgnoreCase("300")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml300);
            if (selectedml)
            {
                holder.glasstext.setText("300" + "\t"+ "ml");
            }

        } else if (glass.equalsIgnoreCase("10")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml300);
            holder.glasstext.setText("10" + "\t"+"fl oz");

        } else if (glass.equalsIgnoreCase("400")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml400);
            if (selectedml)
            {
                holder.glasstext.setText("400" + "\t"+ "ml");
                System.out.println("glasss4::"+glass);
            }

        } else if (glass.equalsIgnoreCase("13")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml400);
            holder.glasstext.setText("13" + "\t"+"fl oz");

        }
        else if (glass.equalsIgnoreCase("500")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml500);
            if (selectedml)
            {
                holder.glasstext.setText("500"+ "\t" + "ml");
            }

        } else if (glass.equalsIgnoreCase("17")) {
            holder.glassimage.setBackgroundResource(R.drawable.ml500);
            holder.glasstext.setText("17" + "\t"+ "fl oz");

        }else if (glass.contains("a"))
        {
            holder.glassimage.setBackgroundResource(R.drawable.ml200);
            System.out.println("aaaaaaa"+holder.glassimage.getBackground());
        }else if (glass.contains("b"))
        {
            holder.glassimage.setBackgroundResource(R.drawable.ml250);
        }
        else if (glass.contains("c"))
        {
            holder.glassimage.setBackgroundResource(R.drawable.ml300);
        }
        else if (glass.contains("d"))
        {
            holder.glassimage.setBackgroundResource(R.drawable.ml500);
        }


        // Standard values are labelled above and need no conversion, so only custom glasses reach
        // the parsing in the else branch.
        if ( glass.equalsIgnoreCase("200")||glass.equalsIgnoreCase("250")||glass.equalsIgnoreCase("300") ||glass.equalsIgnoreCase("400")||glass.equalsIgnoreCase("500")
                ||glass.equalsIgnoreCase("7") ||glass.equalsIgnoreCase("8")||glass.equalsIgnoreCase("10")||glass.equalsIgnoreCase("13")||glass.equalsIgnoreCase("17")
                ){

        }else
        {
            // custom glass: value followed by a one-letter size marker
            StringBuilder builder = new StringBuilder(glass);
            System.out.println("glass value"+glass);
            // Dropping the last character removes the marker, so 8a becomes 8 and parses as 8.0; a
            // string without a numeric part before the marker makes parseDouble throw.
            String str = builder.deleteCharAt(glass.length() - 1).toString();
            double glassvalue = Double.parseDouble(str);

            if (PreferenceManager.Getwaterunit() == 0){
                int gg  ;
                if (glassvalue <50 && glassvalue<1400){
                    // Converts fluid ounces to millilitres at 29.57353 ml per US fl oz. For 8a
                    // this gives 8 × 29.57353 = 236.59, which rounds to 237 and is shown as 237
                    // ml.
                    gg =(int) Math.round(glassvalue*29.57353);
                    str = String.valueOf(gg);
                    // When this tile is the stored selection, its converted volume also becomes
                    // the saved glass amount, so the stored amount matches the unit on screen.
                    if (PreferenceManager.Getselectedimage() == position) {
                        PreferenceManager.Setwaterglasstext(gg);
                    }

                }
                // If the conversion branch is skipped, str still holds the number text as stored,
                // and it is shown with the ml suffix unchanged.
                holder.glasstext.setText(str + "\t"+"ml");

            }else {
                if (glassvalue >30 && glassvalue>3){
                    // Converts millilitres to fluid ounces at 0.033814 fl oz per ml. For 300c this
                    // gives 300 × 0.033814 = 10.14, which rounds to 10 fl oz.
                    int gg =(int) Math.round(glassvalue*0.033814);

                    str = String.valueOf(gg);

                    if (PreferenceManager.Getselectedimage() == position) {
                        PreferenceManager.Setwaterglasstext(gg);
                    }

                }
                holder.glasstext.setText(str + "\t"+"fl oz");

            }
        }
        // Every tile inflates the same layout, so the button id stored here is the same whichever
        // tile was bound last.
        PreferenceManager.Setglassimage(holder.glassimage.getId());
        // -1 means no stored selection; any other stored index is flagged true in isselected, so
        // it must lie within the list.
        if (PreferenceManager.Getselectedimage() != -1){
            adpterclass.isselected.set(PreferenceManager.Getselectedimage(),true);
        }
        // Recycled views keep their old colour, so both cases are set explicitly: green for the
        // selected tile and light blue for every other one.
        if (PreferenceManager.Getselectedimage() ==  position){
            holder.linear.setBackgroundColor(Color.parseColor("#36D96C"));
            PreferenceManager.Setselectedimage(position);
            System.out.println("set selected image2"+PreferenceManager.Getselectedimage());
        }else {
            holder.linear.setBackgroundColor(Color.parseColor("#DBF0FD"));
        }

        holder.glassimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the unit-change flag on myData, then makes this position the only true
                // entry in isselected and stores it as the selected image.
                myData.isunitchange = false;
                for (int m = 0; m< adpterclass.isselected.size(); m++){
                    if (m == position){
                        adpterclass.isselected.set(position, true);
                        PreferenceManager.Setselectedimage(position);
                        System.out.println("set selected image1"+PreferenceManager.Getselectedimage());
                    }else {
                        adpterclass.isselected.set(m, false);
                    }

                }

                double targetwater = Double.parseDouble(PreferenceManager.GetTargetwater());
                // The amount is read back from the label written at bind time. Splitting "200\tml"
                // on ml leaves "200\t", and parseDouble ignores the surrounding whitespace, giving
                // 200.
                String glasstext = holder.glasstext.getText().toString();
                if (selectedml){
                    array = glasstext.split("ml");
                }else {
                    array = glasstext.split("fl oz");
                }
                String strglass = null;
                // Keeps the last piece of the split; a label with no unit suffix yields a single
                // piece, the whole text.
                for (String piece:array){
                    strglass = piece;
                }
                double glassamount = Double.parseDouble(strglass);
                PreferenceManager.Setwaterglasstext((int)glassamount);
                // Number of glasses needed to reach the target, for example 2000 / 250 = 8. A
                // glass larger than the target gives less than one, so it is raised to 1, which
                // also keeps value above zero for the division below.
                double step = targetwater/glassamount;
                if(step<1.0) {
                    step=1.0;
                }
                int value = (int) Math.round(step);
                PreferenceManager.Setlevelstep(value);
                // The wave value shrinks as more glasses are needed; with value 8, the integer
                // division 8500 / 8 gives 1062.
                int wave = 8500/value;
                PreferenceManager.Setextendwave(wave);
                // MainActivity refreshes its data and image, and the whole list is rebound so the
                // highlight moves to the tapped tile.
                MainActivity.handle.sendEmptyMessage(MyData.updateData);
                MainActivity.onsetimage();
                notifyDataSetChanged();

            }
        });

        holder.glassimage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // At least one glass must remain, so deletion is refused while the list holds
                // fewer than two.
                if (glasssize.size() < 2){
                    Toast.makeText(context,"Add one more glass to delete this glass" , Toast.LENGTH_SHORT).show();
                }else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("position2"+position);
                            Bundle bundle = new Bundle();
                            bundle.putInt("111111POSITION",position);
                            // MainActivity performs the deletion. The message has what 0 and
                            // carries the position in arg1, and sending it through the handler
                            // moves the work onto the handler's own thread.
                            Message m = new Message();
                            m.what = 0;
                            m.arg1 = position;
                            MainActivity.handle.sendMessage(m);
                        }
                    }).start();
                }
                // Returning true consumes the long press, so releasing it does not also fire the
                // tap handler.
                return true;
            }
        });



    }

    @Override
    public int getItemCount() {
        return glasssize.size();
    }
}
